/*
 * Subclasses TypeToken so that Gson can read the generic ArrayList<EntityMenu> type at runtime
 * when CustomMenuUtils parses menu lists.
 */
package com.pelvirel.update;

import com.google.gson.reflect.TypeToken;
import com.pelvirel.entity.custom_menu.EntityMenu;

import java.util.ArrayList;

class MenuListTypeToken extends TypeToken<ArrayList<EntityMenu>> {
    final CustomMenuUtils menuUtils;

    MenuListTypeToken(CustomMenuUtils menuUtils) {
        this.menuUtils = menuUtils;
    }
}
