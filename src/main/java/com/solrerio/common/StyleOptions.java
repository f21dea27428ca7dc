package com.solrerio.common;

import com.solrerio.common.styleable.Styleable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The choices a face offers, one list of style elements per Styleable key.
 */
public class StyleOptions {

    private final Map<String, ArrayList<StyleElement>> styleLists = new HashMap<>();

    /**
     * The list kept under key, created empty on first use. Callers fill and clear it in place.
     */
    public ArrayList<StyleElement> getStyleList(String key) {
        ArrayList<StyleElement> list = styleLists.get(key);
        if (list == null) {
            list = new ArrayList<>();
            styleLists.put(key, list);
        }
        return list;
    }

    /**
     * The element with the given id, or null when the list has none.
     */
    public StyleElement getStyleElementFromId(ArrayList<StyleElement> list, String id) {
        if (list == null || id == null) {
            return null;
        }
        for (StyleElement element : list) {
            if (id.equals(element.getId())) {
                return element;
            }
        }
        return null;
    }

    public StyleElement getDialColorFromId(String id) {
        return getStyleElementFromId(getStyleList(Styleable.DIAL_COLORABLE), id);
    }

    public StyleElement getDialStyleFromId(String id) {
        return getStyleElementFromId(getStyleList(Styleable.DIAL_STYLEABLE), id);
    }

    public StyleElement getPopColorFromId(String id) {
        return getStyleElementFromId(getStyleList(Styleable.POP_COLORABLE), id);
    }
}
