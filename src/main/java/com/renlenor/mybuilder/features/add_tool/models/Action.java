package com.renlenor.mybuilder.features.add_tool.models;

/** An action that a tool's viewer can take, offered in the list that adds interactions. */
public class Action {
    private final String id;
    private final String name;

    public Action(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
