/*
 * Shows Parse records that link a vehicle to a spark-plug product as rows built from
 * item_products_vehicle. Each record must carry nested "vehicle" and "bujia" objects.
 * onBindViewHolder reads the version from the vehicle, the brand, part number and image from
 * "bujia", and a note from the record itself. Views are looked up once per row in ViewHolder, and
 * the inflater is created once in init.
 */
package com.norrotia.autolite.Adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norrotia.autolite.R
import com.bumptech.glide.Glide
import com.parse.ParseObject

class ProductPerVehicleAdapter(private val context: Context, private val mData: ArrayList<ParseObject>) : RecyclerView.Adapter<ProductPerVehicleAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = mInflater.inflate(R.layout.item_products_vehicle, parent, false)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val prod = mData[position]
        // The vehicle's version is upper-cased and shown in the motor-name field.
        holder.txtMotorName.text = prod.getParseObject("vehicle").getString("version").toString().toUpperCase()
        holder.txtModel.text = prod.getParseObject("bujia").getString("marca").toString().toUpperCase()
        // The part number is shown as stored, unlike the upper-cased brand above it.
        holder.txtNumber.text = prod.getParseObject("bujia").getString("partAutolite").toString()
        // A missing note becomes empty text, so a recycled row never keeps an earlier note.
        holder.txtNotaText.text = prod.getString("noteProduct") ?: ""
        // The note is written to the log on every bind, including when it is missing.
        Log.i("--AUTOLITE",": ${prod.getString("noteProduct")}")
        // The image comes from the "bujia" object, not the row itself, and is loaded only when
        // that object has an "image" file; otherwise a recycled row's picture is cleared.
        if(prod.getParseObject("bujia").has("image")){
            Glide.with(context).load(prod.getParseObject("bujia").getParseFile("image").url).into(holder.imgProduct)
        }else{
            Glide.clear(holder.imgProduct)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtMotorName: TextView
        var txtModel: TextView
        var txtNumber: TextView
        var txtNotaText: TextView
        var imgProduct: ImageView

        init {
            // Field names and view ids differ: txtMotorName is the txtPartNumber view and txtModel
            // is the txtHeigh view.
            txtMotorName = itemView.findViewById(R.id.txtPartNumber)
            txtModel= itemView.findViewById(R.id.txtHeigh)
            txtNumber= itemView.findViewById(R.id.txtNumber)
            txtNotaText= itemView.findViewById(R.id.txtNotaText)
            imgProduct = itemView.findViewById(R.id.imgProduct)
        }
    }

    init {
        mInflater = LayoutInflater.from(context)
    }
}
