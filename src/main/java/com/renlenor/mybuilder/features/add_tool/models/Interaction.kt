package com.renlenor.mybuilder.features.add_tool.models

/** An interaction added to a tool: the action it came from, by id and name. */
class Interaction(val id: String, val name: String)
