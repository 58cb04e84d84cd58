/*
 * Serializable industry name and id; the no-argument constructor keeps the defaults, an empty name
 * and zero.
 */
package com.evvotra.mobile.seller.model;

import java.io.Serializable;

public class Industry implements Serializable {
    //行业
    public String name = "";
    public Integer id = 0;


    public Industry() {
        super();
    }

    public Industry(String name, Integer id) {
        this.name = name;
        this.id = id;
    }
}
