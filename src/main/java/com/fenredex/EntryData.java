/*
 * Static configuration the app reads at run time. It holds ad unit identifier strings for banner,
 * interstitial and full-screen native formats, an array of native ad initializers, and an HTML
 * string of attributions for the bundled sounds and icon. Nothing here is computed: each value is
 * a literal, so editing a value here changes what every reader sees, and no other code in this
 * class depends on these values.
 */
package com.fenredex;

import com.helper.nativeads.NativeAdInitializer;

/**
 * Has only static members, so callers reference the values through the class name and never need
 * an instance.
 */
public class EntryData {
    /**
     * Declared static final with literal initializers, which makes them compile-time constants.
     * The compiler copies these values into each class that reads them, so any class using them
     * must be recompiled after a change. Each string is one unit identifier, passed as is to the
     * code that loads that ad format.
     */
    public static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID",
            ADMOB_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID",
            ADMOB_CUSTOM_FULLSCREEN_NATIVE_INTERSTITIAL = "YOUR_ADMOB_FULLSCREEN_NATIVE_UNIT_ID";
    /**
     * Each entry pairs an int with a unit id string through NativeAdInitializer. Here the ints are
     * 1, 4 and 9, in ascending order, and each entry has its own id. The field is final, which
     * fixes only the array reference. Java arrays stay writable, so any code can still replace an
     * element by index, and every reader of this field then sees the change.
     */
    public static final NativeAdInitializer[] ADMOB_NATIVE_ADVANCED_ADS = {
            new NativeAdInitializer(1, "YOUR_ADMOB_NATIVE_UNIT_ID_1"),
            new NativeAdInitializer(4, "YOUR_ADMOB_NATIVE_UNIT_ID_2"),
            new NativeAdInitializer(9, "YOUR_ADMOB_NATIVE_UNIT_ID_3")
    };

    /**
     * HTML fragment for a credits screen. Each entry is a dash, the work's title, an anchor
     * linking to its author or source, and a parenthesized anchor naming its Creative Commons
     * license (Attribution 3.0 or 4.0, or CC0 1.0). Two br tags follow, so a renderer that handles
     * these tags shows one spaced entry per work. The last entry also ends with the br pair, which
     * leaves blank space after it. The field is not final, so it can be reassigned at run time,
     * and readers see whatever value it holds at that moment.
     */
    public static String CREDITS_TEXT = "- Police Whistle Sound by <a href=\"http://soundbible.com\">Paul Verner</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0</a>)<br/><br/>" +

            "- Tea Pot Whistle Sound by <a href=\"http://soundbible.com\">Tom Hallsey</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0</a>)<br/><br/>" +

            "- Dog Whistle Sound by <a href=\"http://soundbible.com\">Tom Hallsey</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0</a>)<br/><br/>" +

            "- Whistling in the Stairwell  Whistle Project 3 by <a href=\"https://freesound.org/people/creator01/\">creator01</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- whistle by <a href=\"https://freesound.org/people/creator02/\">creator02</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Pfiff whistle by <a href=\"https://freesound.org/people/creator03/\">creator03 </a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Male whistle by <a href=\"https://freesound.org/people/creator04/\">creator04</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Library of Chaos  Whistle 07 by <a href=\"https://freesound.org/people/creator05/\">creator05</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Attention Whistle by <a href=\"https://freesound.org/people/creator06/\">creator06</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- No Ones Keeping Score Vocals by <a href=\"http://ccmixter.org/people/creator07\">creator07</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Cool by <a href=\"http://ccmixter.org/people/creator08\">creator08</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Hunger Games Whistle by <a href=\"https://freesound.org/people/creator09/\">creator09</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Whistle - Cool13 by <a href=\"http://ccmixter.org/people/creator08\">creator08</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Exotic Whistle by <a href=\"http://ccmixter.org/people/creator10\">creator11</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- whistle006 by <a href=\"https://freesound.org/people/creator12/\">creator12 </a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Longing for Tumbleweeds by <a href=\"http://ccmixter.org/people/creator13\">Ned Farrow</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- ambi - whistle by <a href=\"https://freesound.org/people/creator14/\">creator14</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Manic whistle by <a href=\"https://freesound.org/people/creator15/\">creator15</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Whistling by <a href=\"http://archive.org/details/@creator16\">Karl Wendt</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Other  Whistle army old.wav by <a href=\"https://freesound.org/people/creator17/\">creator17</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Funny Whistle by <a href=\"http://www.orangefreesounds.com\">Ivo Brandt</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>" +

            "- Cartoon Slide Whistle Playing Down by <a href=\"http://www.orangefreesounds.com\">Ivo Brandt</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>" +

            "- Lillibullero Whistled.wav by <a href=\"https://freesound.org/people/creator18/\">creator18</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- spooky whistling.mp3 by <a href=\"https://freesound.org/people/creator19/\">creator19</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Bird Whistle.wav by <a href=\"https://freesound.org/people/creator20/\">creator20</a> " +
            "(<a href=\"https://creativecommons.org/publicdomain/zero/1.0/legalcode\">CC0 1.0 Universal</a>)<br/><br/>" +

            "- Sonidos varios Silbido by <a href=\"https://freesound.org/people/creator21/\">creator21</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Bluejay Call 2 by <a href=\"http://soundbible.com\">Tom Hallsey</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Sound Of Owl At Night by <a href=\"http://www.orangefreesounds.com\">Ivo Brandt</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>" +

            "- Warbling Vireo Sound by <a href=\"http://soundbible.com\">Tom Hallsey</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/3.0/\">Attribution 3.0 Unported</a>)<br/><br/>" +

            "- Birds Singing In Forest by <a href=\"http://www.orangefreesounds.com\">Ivo Brandt</a> " +
            "(<a href=\"https://creativecommons.org/licenses/by/4.0/\">Attribution 4.0 International</a>)<br/><br/>" +

            "- Pretty woman sending a kiss (Icon) by <a href=\"http://www.freepik.com/creator22\">@creator22</a> " +
            "(<a href=\"http://www.freepik.com/free-photo/pretty-woman-sending-a-kiss_1004819.htm\">Free licence with attribution</a>)<br/><br/>";
}
