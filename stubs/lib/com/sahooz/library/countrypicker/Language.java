// Stand-in for the CountryPicker library (com.sahooz.library.countrypicker), written for this project.
package com.sahooz.library.countrypicker;

/** The language of the country names; key names the field in the built-in list. */
public enum Language {
    TRADITIONAL_CHINESE("tw"), SIMPLIFIED_CHINESE("zh"), ENGLISH("en");

    final String key;

    Language(String key) {
        this.key = key;
    }
}
