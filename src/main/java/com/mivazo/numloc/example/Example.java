package com.mivazo.numloc.example;

import java.util.List;

/**
 * The catalog reply, {"data":[...]}, as Gson reads it.
 */
public class Example {

    /**
     * Stays null when the reply has no "data" key, so callers must check before iterating.
     */
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }
}
