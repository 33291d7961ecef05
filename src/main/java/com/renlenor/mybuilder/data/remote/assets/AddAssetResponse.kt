package com.renlenor.mybuilder.data.remote.assets

/** The API's answer to adding or editing an asset. */
class AddAssetResponse(var success: AddAsset? = null)
