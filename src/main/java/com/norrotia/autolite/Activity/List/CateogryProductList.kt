/*
 * Lists every category from CategoryListPresenter in a two-column grid. A tap stores the chosen
 * category on the shared FramParse application object and opens BrandList, which reads it from
 * there instead of from Intent extras. The presenter reports back through the CallBackCategoryList
 * methods: showLoading and hideLoading around the fetch, then onSuccess with the list or onError
 * with a message. The tap handler and the adapter share categoryList, so positions line up.
 */
package com.norrotia.autolite.Activity.List

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.norrotia.autolite.Adapter.CategoryAdapter
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackCategoryList
import com.norrotia.autolite.Presenter.CategoryListPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils
import com.norrotia.autolite.Utils.RecyclerItemClickListener
import com.parse.ParseObject

import java.util.ArrayList

class CateogryProductList : AppCompatActivity(), CallBackCategoryList {

    var alert : AlertDialogUtils? = null

    var app : FramParse? = null

    var presenter : CategoryListPresenter? = null

    /**
     * It is empty until onSuccess replaces it with the presenter's list, which the adapter also
     * shows.
     */
    var categoryList = ArrayList<ParseObject>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cateogry_product)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar!!.hide()

        app = this.application as FramParse
        alert = AlertDialogUtils(this)

        presenter = CategoryListPresenter(this, this)

        val backtop = findViewById(R.id.backToP) as ImageView
        backtop.setOnClickListener { finish() }

        // The request starts here, and the result reaches the screen only through onSuccess or
        // onError.
        presenter!!.getAllCategorys()

        val recycler = findViewById(R.id.recyclerCategory) as
                RecyclerView

        recycler.addOnItemTouchListener(RecyclerItemClickListener(this, object : RecyclerItemClickListener.OnItemClickListener {

            // app.category must be set before startActivity, since BrandList reads it in its
            // onCreate. Choosing another category overwrites the value left by the last one.
            override fun onItemClick(view: View, position: Int) {
                var intent = Intent(this@CateogryProductList, BrandList::class.java)
                app!!.category = categoryList[position]
                startActivity(intent)
            }
        }))

    }

    override fun showLoading() {
        val loading = findViewById(R.id.loadingCategoy) as View
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        val loading = findViewById(R.id.loadingCategoy) as View
        loading.visibility = View.GONE

    }

    /**
     * Each call replaces categoryList and installs a new adapter with a two-column
     * GridLayoutManager on recyclerCategory.
     */
    override fun onSuccess(cateogrys: ArrayList<ParseObject>) {
        categoryList = cateogrys

        var adapter : CategoryAdapter = CategoryAdapter(this, categoryList)
        val mLayoutManager = GridLayoutManager(this, 2)
        val myList = findViewById(R.id.recyclerCategory) as
                RecyclerView
        myList.layoutManager = mLayoutManager
        (findViewById(R.id.recyclerCategory) as
                RecyclerView).itemAnimator = DefaultItemAnimator()
        (findViewById(R.id.recyclerCategory) as
                RecyclerView).adapter = adapter
    }

    /**
     * The presenter's message is shown in a dialog, and the current list stays as it was.
     */
    override fun onError(msn: String) {
        alert!!.alertDialog(msn)
    }


}
