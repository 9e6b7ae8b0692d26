/*
 * Renders each TeluguGKData as one row of item_list, whose label is the one-based position
 * followed by the entry's title.
 */
package com.obdalio.ramayanam

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class ListViewAdapter(activity: Activity?, textViewResourceId: Int, data: List<TeluguGKData>) :
    ArrayAdapter<TeluguGKData?>(activity!!, textViewResourceId, data) {
    protected var data: List<TeluguGKData> = data


    /**
     * convertView is ignored, so every call inflates a fresh row; position 0 shows as "1.  "
     * followed by the first title.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = mInflater.inflate(R.layout.item_list, parent, false)
        val category = data[position]
        val textViewItem = rowView.findViewById<View>(R.id.item_label) as TextView
        val rowNumber = (position + 1).toString()
        textViewItem.setText("$rowNumber.  ${category.title}")

        return rowView
    }

}
