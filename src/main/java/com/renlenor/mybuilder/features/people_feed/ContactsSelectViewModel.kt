/*
 * Holds the chosen device contact ids and chosen group ids in memory and publishes a fresh copy of
 * each set after every change. The selection starts from the ids ContactsDbUtils reports as
 * selected. Choosing a group adds all its members read from the Contacts provider. Removing a
 * contact or group deletes those ids from the selected_contacts table at once, while additions are
 * only held here.
 */
package com.renlenor.mybuilder.features.people_feed

import android.app.Application
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renlenor.mybuilder.data.database.ContactsDbHelper
import com.renlenor.mybuilder.utils.ContactsDbUtils

/**
 * The device contacts and groups chosen on the select screens. It starts from the contacts chosen
 * before; a contact taken out is no longer synced.
 */
class ContactsSelectViewModel(application: Application) : AndroidViewModel(application) {
    private val selected = HashSet<String>(ContactsDbUtils.getSelectedContactsIds())
    private val selectedGroups = HashSet<String>()
    /**
     * Copies are published, so observers never hold the set that later changes alter.
     */
    val users = MutableLiveData<Set<String>>(HashSet(selected))
    private val groups = MutableLiveData<Set<String>>(HashSet())

    fun getGroups(): LiveData<Set<String>> = groups

    fun addUser(id: String) = add(listOf(id))

    fun deleteUser(id: String, groupId: String?) {
        remove(listOf(id))
        // The contact's group is unticked because it is no longer fully chosen; its other members
        // stay selected.
        if (groupId != null && selectedGroups.remove(groupId)) groups.value = HashSet(selectedGroups)
    }

    fun syncGroup(groupId: String?) {
        groupId ?: return
        selectedGroups.add(groupId)
        groups.value = HashSet(selectedGroups)
        add(members(groupId))
    }

    fun deleteGroup(groupId: String?) {
        groupId ?: return
        selectedGroups.remove(groupId)
        groups.value = HashSet(selectedGroups)
        // Removes every member of the group, even one also chosen on its own or through another
        // group.
        remove(members(groupId))
    }

    fun syncAllGroups() = allGroups().forEach { syncGroup(it) }

    fun deleteAllGroups() = allGroups().forEach { deleteGroup(it) }

    private fun add(ids: List<String>) {
        selected.addAll(ids)
        users.value = HashSet(selected)
    }

    private fun remove(ids: List<String>) {
        selected.removeAll(ids.toSet())
        val db = ContactsDbHelper.getDatabase().writableDatabase
        // One delete per id; an id not in the table deletes nothing.
        ids.forEach { db.delete("selected_contacts", "device_contact_id = ?", arrayOf(it)) }
        users.value = HashSet(selected)
    }

    private fun allGroups(): List<String> {
        val ids = ArrayList<String>()
        getApplication<Application>().contentResolver.query(ContactsContract.Groups.CONTENT_URI, arrayOf(ContactsContract.Groups._ID),
            null, null, null)?.use { while (it.moveToNext()) ids.add(it.getString(0)) }
        return ids
    }

    /**
     * Reads group members from Data rows of the group-membership kind whose group row id matches.
     */
    private fun members(groupId: String): List<String> {
        val ids = ArrayList<String>()
        getApplication<Application>().contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(GroupMembership.CONTACT_ID),
            "${ContactsContract.Data.MIMETYPE} = ? AND ${GroupMembership.GROUP_ROW_ID} = ?",
            arrayOf(GroupMembership.CONTENT_ITEM_TYPE, groupId), null)?.use { while (it.moveToNext()) ids.add(it.getString(0)) }
        return ids
    }
}
