/*
 * Shows a list of Parse product records as RecyclerView rows built from item_producto.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the row's views once.
 * onBindViewHolder then fills those views from the record at the given position, using the stored
 * dimension labels and values or a fixed set of fallback labels, and loads or clears the image
 * through Glide. The inflater is created once in init from the given context, and getItemCount
 * reads the list's size each time it is called.
 */
package com.norrotia.autolite.Adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.norrotia.autolite.R
import com.bumptech.glide.Glide
import com.parse.ParseObject

/**
 * mData holds the caller's own list, not a copy, so rows always reflect whatever that list holds
 * when they are bound.
 */
class ProductAdapter(private val context: Context, private val mData: ArrayList<ParseObject>) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater
    /**
     * This returns the default, so every row has the same view type and onCreateViewHolder ignores
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the layout's params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        val item = mInflater.inflate(R.layout.item_producto, parent, false)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val prod = mData[position]
        // The stored dimensions are used only when all three keys exist; a product with dim1 and
        // dim2 but no dim3 gets all three fallback labels.
        if(prod.has("dim1") && prod.has("dim2") && prod.has("dim3")){
            // Labels are upper-cased and end in ": ", so a stored "alto" shows as "ALTO: ".
            holder.txtDim1.text = "${prod.getString("dim1").toString().toUpperCase()}: "
            holder.txtDim2.text = "${prod.getString("dim2").toString().toUpperCase()}: "
            holder.txtDim3.text = "${prod.getString("dim3").toString().toUpperCase()}: "

            // Values are shown exactly as stored, with no case change and no unit added.
            holder.txtVal1.text = prod.getString("val1").toString()
            holder.txtVal2.text = prod.getString("val2").toString()
            holder.txtVal3.text = prod.getString("val3").toString()
        }else{
            // Placeholder labels when the product has no dimension data
            holder.txtDim1.text ="ALTURA: "
            holder.txtDim2.text ="ANCHO: "
            holder.txtDim3.text ="LARGO: "

            // Every branch writes all six text fields, so a recycled row never keeps a previous
            // product's dimensions.
            holder.txtVal1.text ="0.0 mm"
            holder.txtVal2.text ="0.0 mm"
            holder.txtVal3.text ="0.0 mm"
        }
        // The image is loaded only when the product has an "image" file; otherwise a recycled
        // row's picture is cleared.
        if(prod.has("image")){
         Glide.with(context).load(prod.getParseFile("image").url).into(holder.imgProd)
        }else{
         Glide.clear(holder.imgProd)
        }

        // The type and part number are both upper-cased before display.
        holder.txtProductName.text = prod.getString("type").toString().toUpperCase()
        holder.txtPartNumber.text = prod.getString("partAutolite").toString().toUpperCase()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Each holder finds its nine views once, so later binds of a recycled row only set their
     * contents.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtProductName: TextView
        var txtPartNumber: TextView
        var txtDim1: TextView
        var txtVal1: TextView
        var txtDim2: TextView
        var txtVal2: TextView
        var txtDim3: TextView
        var txtVal3: TextView
        var imgProd: ImageView
        init {
            txtProductName = itemView.findViewById(R.id.txtProductName)
            txtPartNumber= itemView.findViewById(R.id.txtPartNumber)
            txtDim1= itemView.findViewById(R.id.txtDim1)
            txtVal1= itemView.findViewById(R.id.txtVal1)
            txtDim2= itemView.findViewById(R.id.txtDim2)
            txtVal2= itemView.findViewById(R.id.txtVal2)
            txtDim3= itemView.findViewById(R.id.txtDim3)
            txtVal3= itemView.findViewById(R.id.txtVal3)
            imgProd = itemView.findViewById(R.id.imgProd)
        }
    }

    /**
     * mInflater has no initializer, so it is assigned here when the adapter is constructed.
     */
    init {
        mInflater = LayoutInflater.from(context)
    }
}
