/*
 * Base fragment that wires a rich-text Editor to a toolbar of formatting buttons. A subclass calls
 * attachEditor and attachStyles, then setEditorListeners. Otherwise the lateinit fields throw
 * UninitializedPropertyAccessException. Bold, italic and link work on the active field's selection
 * when there is one, and otherwise fall back to a toggle or a plain insert. The text-style and
 * variable buttons open bottom sheets that apply the choice and dismiss themselves.
 */
package com.renlenor.mybuilder.features.main

import android.view.View
import android.widget.TextView

import com.github.irshulx.Editor
import com.github.irshulx.models.EditorTextStyle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renlenor.mybuilder.R
import com.renlenor.mybuilder.base.BaseFragment

abstract class EditorFragment: BaseFragment(){
    private lateinit var mEditor: Editor
    private lateinit var bTextStyle: View
    private lateinit var bBold: View
    private lateinit var bItalic: View
    private lateinit var bQuote: View
    private lateinit var bListBulleted: View
    private lateinit var bListNumbered: View
    private lateinit var bVariable: View
    private lateinit var bLink: View
    /**
     * Must run before any toolbar button is tapped, because every handler reads mEditor.
     */
    fun attachEditor(editor: Editor){
        mEditor = editor
    }
    /**
     * All eight views are required, since setEditorListeners sets a click listener on each one.
     */
    fun attachStyles(textStyle: View, bold: View, italic: View, quote: View,
    listBullet: View, listNumbered: View, variable: View, link: View
    ){
        bTextStyle = textStyle
        bBold = bold
        bItalic = italic
        bQuote = quote
        bListBulleted = listBullet
        bListNumbered = listNumbered
        bVariable = variable
        bLink = link
    }
    fun selectTextStyle(){
        // A new sheet is built on every tap, so its listeners close over this dialog instance.
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.bottomsheet_select_textstyle, null)
        val bNormalText = view.findViewById<TextView>(R.id.bNormalText)
        val bH1 = view.findViewById<TextView>(R.id.bH1)
        val bH2 = view.findViewById<TextView>(R.id.bH2)
        bNormalText.setOnClickListener {
            mEditor.updateTextStyle(EditorTextStyle.NORMAL)
            dialog.dismiss()
        }
        bH1.setOnClickListener{
            mEditor.updateTextStyle(EditorTextStyle.H1)
            dialog.dismiss()
        }
        bH2.setOnClickListener{
            mEditor.updateTextStyle(EditorTextStyle.H2)
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }
    /**
     * Call only after both attach methods, or the first lateinit read throws.
     */
    fun setEditorListeners(){
        bTextStyle.setOnClickListener { selectTextStyle() }
        bBold.setOnClickListener {
            if(hasSelectedText()){
                // With a selection the style is applied to that range; without one the editor's
                // bold state is toggled.
                mEditor.insertBoldAt(mEditor.activeEdt.selectionStart, mEditor.activeEdt.selectionEnd)
            }else{
                mEditor.toggleStyle(EditorTextStyle.BOLD)
            }
        }
        bItalic.setOnClickListener {
            if(hasSelectedText()){
                mEditor.insertItalicAt(mEditor.activeEdt.selectionStart, mEditor.activeEdt.selectionEnd)
            }else{
                mEditor.toggleStyle(EditorTextStyle.ITALIC)
            }
        }
        bQuote.setOnClickListener{
            // Quote goes through updateTextStyle like the headings, with no selection check.
            mEditor.updateTextStyle(EditorTextStyle.BLOCKQUOTE)
        }
        bListBulleted.setOnClickListener{
            // The boolean picks the list type: false here gives bulleted and true below gives
            // numbered.
            mEditor.insertList(false)
        }
        bListNumbered.setOnClickListener{
            mEditor.insertList(true)
        }
        bVariable.setOnClickListener {
            selectVariable()
        }
        bLink.setOnClickListener{
            if(hasSelectedText()){
                // A selected range becomes the link text; otherwise insertLink is called with no
                // range.
                mEditor.insertLinkAt(mEditor.activeEdt.selectionStart, mEditor.activeEdt.selectionEnd)
            }else{
                mEditor.insertLink()
            }
        }
    }
    private fun hasSelectedText(): Boolean{
        // A caret at 4 gives start 4 and end 4, so this is false, while a selection from 4 to 9 is
        // true.
        return mEditor.activeEdt.selectionStart != mEditor.activeEdt.selectionEnd
    }
    private fun selectVariable(){
        val dialog = BottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.bottomsheet_select_variable, null)
        val bFirstName = view.findViewById<TextView>(R.id.bVariableFirstName)
        val bTeamName = view.findViewById<TextView>(R.id.bVariableTeamName)

        bFirstName.setOnClickListener {
            // The bracketed placeholder is added as plain text through appendText, whatever is
            // selected.
            mEditor.appendText("[First Name]")
            dialog.dismiss()
        }
        bTeamName.setOnClickListener {
            mEditor.appendText("[Team Name]")
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }
}
