package com.renlenor.mybuilder.features.learn

/**
 * Where the learning progress is backed up: the storage bucket and the keys that may write to it.
 * Sent by the API with the user; AppConfigManager holds it.
 */
class LMSConfig(val access_key: String?, val secret_key: String?, val bucket: String?)
