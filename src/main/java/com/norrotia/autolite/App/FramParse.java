package com.norrotia.autolite.App;

import android.app.Application;

import com.norrotia.autolite.R;
import com.parse.Parse;
import com.parse.ParseObject;

/**
 * The application: it starts the Parse SDK and carries the chosen vehicle, part, note, category
 * and brand from one screen to the next.
 */
public class FramParse extends Application {

    private ParseObject vehicleObject;
    private ParseObject farmObject;
    private ParseObject noteProduct;
    private ParseObject category;
    private String marca;

    @Override
    public void onCreate() {
        super.onCreate();
        // The backend's address and application id come from res/values/strings.xml.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server_url))
                .build());
    }

    public ParseObject getVehicleObject() {
        return vehicleObject;
    }

    public void setVehicleObject(ParseObject vehicleObject) {
        this.vehicleObject = vehicleObject;
    }

    public ParseObject getFarmObject() {
        return farmObject;
    }

    public void setFarmObject(ParseObject farmObject) {
        this.farmObject = farmObject;
    }

    public ParseObject getNoteProduct() {
        return noteProduct;
    }

    public void setNoteProduct(ParseObject noteProduct) {
        this.noteProduct = noteProduct;
    }

    public ParseObject getCategory() {
        return category;
    }

    public void setCategory(ParseObject category) {
        this.category = category;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }
}
