/*
 * The single activity: it inflates the main layout, gathers its views into a binding, uses the
 * toolbar as its action bar, and shows the home fragment in the main content area.
 */
package com.vallavel.titan.scenes

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.forecast.week.HomeFragment
import app.ui.binding.MainLayoutBinding
import com.vallavel.titan.R

class ActivityMain : AppCompatActivity() {
    lateinit var binding: MainLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        binding = MainLayoutBinding(
            findViewById(R.id.root),
            findViewById(R.id.app_bar),
            findViewById(R.id.content),
            findViewById(R.id.main_content),
            findViewById(R.id.toolbar)
        )
        setSupportActionBar(binding.toolbar)
        // This runs only on a fresh start; after recreation the fragment manager restores the
        // fragment itself, and replacing it would drop the restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_content, HomeFragment()).commit()
        }
    }
}
