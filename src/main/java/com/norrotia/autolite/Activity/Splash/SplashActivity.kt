/*
 * Shows the splash layout full screen, then after TIEMPO milliseconds opens MainActivity and
 * closes itself. The delayed hand-over is posted on mHandler in onCreate and runs doStuff.
 */
package com.norrotia.autolite.Activity.Splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

import com.norrotia.autolite.Activity.MainActivity
import com.norrotia.autolite.R

class SplashActivity : AppCompatActivity() {

    internal var runnable: Runnable? = null
    /**
     * The delay is in milliseconds: 3000 means 3 seconds, converted to Long for postDelayed.
     */
    val TIEMPO = 3000 //3 segundos
    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this@SplashActivity.supportActionBar!!.hide()

        mHandler.postDelayed(object: Runnable{
            override fun run() {
               doStuff()
            }
        }, TIEMPO.toLong())
    }
    private fun doStuff() {
        mHandler.removeCallbacksAndMessages(runnable)
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)

        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    // Leaving before TIEMPO passes drops the pending hand-over, so MainActivity does not open.
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
