package com.pelvirel.entity.custom_menu;

import com.pelvirel.entity.EntityProtocol;

import java.io.Serializable;
import java.util.List;

/**
 * The params of a native menu (a JSON string in EntityMenu.params): the product of a general
 * order service, its introduction page and the protocols to agree before applying.
 */
public class EntityParams implements Serializable {
    private static final long serialVersionUID = 1L;
    /** The product id; 0 when the menu names none. */
    public int id;
    public String name;
    /** The introduction page. */
    public String url;
    /** The service attribute sent with a new order. */
    public String attributionService;
    public int type;
    public List<EntityProtocol> protocolList;
}
