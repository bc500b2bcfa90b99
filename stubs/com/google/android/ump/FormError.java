// Stand-in for Google's consent SDK: an error of a consent form (this stand-in's form has none).
package com.google.android.ump;

public class FormError {
}
