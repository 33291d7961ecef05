/*
 * Holds optional task changes. Every field defaults to null, and Gson by default omits null fields
 * when writing JSON.
 */
package com.renlenor.mybuilder.features.pulse.models

import com.google.gson.annotations.Expose

class UpdateTask(
        @Expose
        var completed: Boolean? = null,
        @Expose
        var followupLaterDate: String? = null,
        @Expose
        var messageSentDate: String? = null,
        @Expose
        var completedDate: String? = null,
        @Expose
        var newTag: Boolean? = null
)
