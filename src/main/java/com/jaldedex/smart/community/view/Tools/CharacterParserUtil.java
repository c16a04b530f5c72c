package com.jaldedex.smart.community.view.Tools;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Turns a country name into its spelling key for sorting and search. The country list holds
 * Latin names, so the key is the name in lower case without accents ("Åland" gives "aland").
 */
public class CharacterParserUtil {
    private static CharacterParserUtil characterParser = new CharacterParserUtil();

    public static CharacterParserUtil getInstance() {
        return characterParser;
    }

    /**
     * Never empty, because GetCountryNameSort takes its first character: a name with no
     * spelling gives "#", which sorts last.
     */
    public String getSelling(String chs) {
        String selling = Normalizer.normalize(chs, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim().toLowerCase(Locale.ROOT);
        return selling.isEmpty() ? "#" : selling;
    }
}
