package com.renlenor.mybuilder.features.add_video.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renlenor.mybuilder.data.local.AssetGeneric
import com.renlenor.mybuilder.features.add_tool.models.InteractionType

/**
 * The choice of an asset or shop item as a call to action's target: the screen that adds a call
 * to action asks for a type, the capture screen opens the list of that type, and the list hands
 * back the chosen asset.
 */
class BuyViewModel : ViewModel() {

    private val addToolType = MutableLiveData<InteractionType?>()
    private val chosenAsset = MutableLiveData<AssetGeneric?>()

    /** The asset chosen in the list; setting it tells the observers of getChosenAsset(). */
    var asset: AssetGeneric?
        get() = chosenAsset.value
        set(value) { chosenAsset.value = value }

    fun getAddToolType(): LiveData<InteractionType?> = addToolType

    fun setAddToolType(type: InteractionType?) { addToolType.value = type }

    fun getChosenAsset(): LiveData<AssetGeneric?> = chosenAsset
}
