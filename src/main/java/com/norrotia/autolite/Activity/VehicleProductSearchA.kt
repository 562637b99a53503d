/*
 * Builds a four-step vehicle picker: manufacturer, vehicle, version, then year, with each spinner
 * revealing the next. onCreate asks the presenter for all manufacturers. Each onSuccess callback
 * turns the presenter's ParseObjects into a list with a title row at index 0, installs an adapter
 * and sets a selection listener that requests the next level. The chosen values live in fields
 * shared by all the listeners. Choosing a title row hides the later controls, and the search
 * button sends all four choices to the presenter. onSuccess stores the found vehicle on the
 * FramParse application and opens ProductoListPerVehicle.
 */
package com.norrotia.autolite.Activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView

import com.norrotia.autolite.Activity.List.ProductoListPerVehicle
import com.norrotia.autolite.Adapter.SpinnerAdapterArmadora
import com.norrotia.autolite.Adapter.SpinnerAdapterCar
import com.norrotia.autolite.App.FramParse
import com.norrotia.autolite.Interface.CallBackVehicleProduct
import com.norrotia.autolite.Presenter.VehicleProductPresenter
import com.norrotia.autolite.R
import com.norrotia.autolite.Utils.AlertDialogUtils
import com.parse.ParseObject

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

import kotlinx.android.synthetic.main.activity_vehicle_product_search.*

class VehicleProductSearchA : AppCompatActivity(), CallBackVehicleProduct {
    // Holds the presenter's manufacturer objects with a placeholder at index 0, so spinner
    // positions index this list directly.
    var armadora: ArrayList<ParseObject>? = null
    var carro: ArrayList<String>? = null
    var modeloParse: ParseObject? = null
    var armadoraParse: ParseObject? = null
    // These start equal to the title texts, and the listeners compare against those exact strings
    // to tell a real choice from the title row.
    var armadoraSelected: String = "SELECCIONA UNA ARMADORA"
    var modeloSelected = "SELECCIONA UN MODELO"
    var carSelected: String = "SELECCIONA UN CARRO"
    var anioSelected: String = "SELECCIONA UN AÑO"
    var alert: AlertDialogUtils? = null
    var app : FramParse? = null
    var presenter :  VehicleProductPresenter? = null

    override fun onCreate(savedInstanceState : Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_product_search)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        supportActionBar!!.hide()

        armadora = ArrayList()
        // Only the manufacturer spinner and the back control show at first; each later control is
        // revealed as the step before it gets a real choice.
        imageView2.visibility = View.GONE
        imageView4.visibility = View.GONE
        imageView5.visibility= View.GONE
        spModel.visibility = View.GONE
        spYear.visibility = View.GONE
        spCar.visibility = View.GONE
        btnSearchA.visibility = View.GONE

        alert = AlertDialogUtils(this)
        presenter = VehicleProductPresenter(this,this)
        app = application as FramParse
        // The result arrives in onSuccessArm, and spBuilder has no adapter until then.
        presenter!!.getAllArms()

        back.setOnClickListener {
            finish()
        }

        spBuilder.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                // Position 0 is the placeholder built in onSuccessArm, whose name is the title
                // text; a record without a name throws here.
                armadoraSelected = armadora!![position].getString("name")!!
                armadoraParse = armadora!![position]
                Log.i("ARMADORA ID ",""+armadoraParse!!.objectId)
                // Choosing the title row again collapses every later step, whatever was chosen
                // before.
                if(armadoraSelected == "SELECCIONA UNA ARMADORA"){
                    imageView2.visibility = View.GONE
                    imageView4.visibility = View.GONE
                    imageView5.visibility= View.GONE
                    spModel.visibility = View.GONE
                    spCar.visibility = View.GONE
                    spYear.visibility = View.GONE
                    btnSearchA.visibility = View.GONE
                }
                else{
                    spCar.visibility = View.VISIBLE
                    imageView5.visibility= View.VISIBLE
                    // The vehicles for this manufacturer come back through onSuccessCar.
                    presenter!!.getAllBrand(armadora!![position])
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {
                spModel.visibility = View.GONE
            }
        }

        btnSearchA.setOnClickListener {
            Log.i("ARMADORA","======$armadoraParse")
            Log.i("VEHICULO","======$carSelected")
            Log.i("MODELO","======$modeloSelected")
            Log.i("ANIO","======$anioSelected")
                // The found vehicle comes back through onSuccess, and a failure comes back through
                // onError.
                presenter!!.getVehicle(anioSelected,modeloSelected,armadoraParse,carSelected)
        }

    }

    override fun showLoading() {
        loadingA.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingA.visibility = View.GONE
    }

    override fun onSuccessArm(products: ArrayList<ParseObject>) {
        // The placeholder is inserted into the same list object the presenter passed in.
        armadora = products
        // This placeholder ParseObject exists only to give the title row a name; it is never saved
        // here.
        val titulo = ParseObject("Armadora")
        titulo.put("name", "SELECCIONA UNA ARMADORA")
        armadora!!.add(0, titulo)
        val adapterArmadora = SpinnerAdapterArmadora(this, armadora!!)
        spBuilder.adapter = adapterArmadora
    }

    override fun onSuccessCar(vehiculos: ArrayList<ParseObject>) {
        // The set drops duplicate names, and the sort puts them in string order. For example,
        // vehicles B, A, B become A, B, and adding the title gives [title, A, B].
        val vehiculoTemp = HashSet<String>()
        carro = ArrayList()
        for (i in vehiculos){
            vehiculoTemp.add(i.getString("vehicle"))
        }
        carro!!.addAll(vehiculoTemp)
        carro!!.sort()
        Log.i("=======MARCAS", "" + carro)
        val titulo = "SELECCIONA UN CARRO"
        carro!!.add(0, titulo)

        val adapterCar = SpinnerAdapterCar(this, carro!!)
        spCar.adapter = adapterCar
        // Each call replaces the adapter and the listener, so a new manufacturer's vehicles fully
        // replace the previous list.
        spCar.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(  parentView: AdapterView<*>,selectedItemView: View, position: Int, id: Long) {
                carSelected = carro!![position]
                Log.i("CARRO  ", "" + carSelected)
                if (carSelected == "SELECCIONA UN CARRO") {
                    imageView2.visibility = View.GONE
                    imageView4.visibility = View.GONE
                    spModel.visibility = View.GONE
                    spYear.visibility = View.GONE
                    btnSearchA.visibility = View.GONE
                } else {
                    spModel.visibility = View.VISIBLE
                    imageView2.visibility = View.VISIBLE
                    Log.i("CARRO  ------->","" + carSelected)
                    Log.i("ARMADORA  -------->", "" + armadoraParse!!.objectId)
                    // armadoraParse was set by the manufacturer listener before this spinner could
                    // become visible.
                    presenter!!.getAllModels(armadoraParse!!,carSelected)
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
                spModel.visibility = View.GONE
            }
        }
    }

    override fun onSuccessModel(products: ArrayList<ParseObject>) {
        val modelo = products
        // Sorting first and then skipping strings already present removes duplicates. For example,
        // versions LT, LS, LT become LS, LT; a missing version becomes the text "null".
        val modeloTemp = ArrayList<String>()
        val modeloFinal = ArrayList<String>()
        for (i in modelo) {
            modeloTemp.add(i.getString("version").toString())
        }
        Collections.sort(modeloTemp)
        for (i in modeloTemp) {
            if (!modeloFinal.contains(i))
                modeloFinal.add(i)
        }
        Log.i("======MODELO", "" + modeloFinal)
        // The title row shifts every version one position up, so modeloFinal no longer lines up
        // with modelo.
        modeloFinal.add(0, "SELECCIONA UNA VERSIÓN")
        val adapterModelo = SpinnerAdapterCar(this, modeloFinal)
        spModel.adapter = adapterModelo
        spModel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View,
                position: Int,
                id: Long
            ) {
                Log.i("======MODELO-SIZE", "" + modelo.size)
                Log.i("======MODELO FINAL-SIZE", "" + modeloFinal.size)
                // With exactly one record, the position is ignored. If modelo holds one record
                // with version X, modeloFinal is [title, X], so even position 0 selects X and
                // triggers the year request.
                if (modelo.size == 1) {
                    Log.i("======ENTRO A 1", "=====")
                    modeloParse = modelo[0]
                    modeloSelected = modeloFinal[1]
                } else {
                    Log.i("======ENTRO A MAS", "=====")
                    modeloSelected = modeloFinal[position]
                    // modeloFinal is sorted, deduplicated and has a title row, so look the model up by its version
                    modeloParse = modelo.firstOrNull { it.getString("version") == modeloSelected } ?: modelo[0]
                }
                // For the title row no record matches, so modeloParse falls back to modelo[0];
                // here it is only logged.
                Log.i("MODELO ID =   ", "" + modeloParse!!.objectId)
                // This branch is reached only when several records exist and the title row is
                // chosen.
                if (modeloSelected == "SELECCIONA UNA VERSIÓN") {
                    spYear.visibility = View.GONE
                    imageView4.visibility = View.GONE
                    btnSearchA.visibility = View.GONE
                } else {
                    spYear.visibility = View.VISIBLE
                    imageView4.visibility = View.VISIBLE
                    // The year lookup receives the version text and the vehicle name, not
                    // modeloParse.
                    presenter!!.getAllYears(modeloSelected,armadoraParse!!,carSelected)
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
                spModel.visibility = View.GONE
            }
        }
    }

    override fun onSuccessYear(products: ArrayList<ParseObject>) {
        val anioFinal: ArrayList<String> = ArrayList()
        Log.i("AÑOS: ",": "+products.toString())
        val anioTemp = HashSet<String>()
        for(i in products){
            // toInt drops any fraction, so 2015.0 becomes "2015"; the set removes repeated years.
            anioTemp.add(i.getNumber("year").toInt().toString())
        }
        anioFinal.addAll(anioTemp)
        // The years are sorted as strings, which matches numeric order only when every year has
        // the same number of digits.
        anioFinal.sort()
        anioFinal.add(0,"SELECCIONA UN AÑO")
        Log.i("Anios = ",""+anioFinal)
        val adapterYear = SpinnerAdapterCar(this,anioFinal)
        spYear.adapter = adapterYear
        spYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View, position: Int, id: Long) {
                anioSelected = anioFinal[position]
                Log.i("ANIOS =   ","" + anioSelected)
                // The search button shows only after a real year is chosen, which needs a real
                // choice at every earlier step.
                if (anioSelected ==  "SELECCIONA UN AÑO") {
                    btnSearchA.visibility = View.GONE
                } else {
                    btnSearchA.visibility = View.VISIBLE
                }
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {
                btnSearchA.visibility = View.GONE
            }
        }
    }

    override fun onSuccess(vehicle: ParseObject) {
        Log.i("VEHICLE: ","" +vehicle.objectId)
        if (app!=null)
            // The intent below carries no extras, so the vehicle is handed on only through the
            // application object; when app is null, nothing is stored, yet the next screen still
            // opens.
            app!!.vehicleObject = vehicle
        Log.i("VEHICLE-ASIGNED: ","" +vehicle.objectId)
        val intent = Intent(this, ProductoListPerVehicle::class.java)
        startActivity(intent)
    }

    override fun onError(msn: String) {
        // Any failure the presenter reports is shown to the user as a dialog with its message.
        alert!!.alertDialog(msn)
    }

}
