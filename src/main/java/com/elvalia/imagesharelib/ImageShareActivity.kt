package com.elvalia.imagesharelib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.elvalia.imagesharelib.databinding.ActivityImageShareBinding

/**
 * Hosts the share screen for a file saved by the makeup editor. Back returns to the editor; Home
 * goes back to the app's launcher screen, clearing the screens above it.
 */
class ImageShareActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityImageShareBinding = DataBindingUtil.setContentView(this, R.layout.activity_image_share)

        // The listeners are plain fields of the fragment, so they are set again after recreation.
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as ImageShareFragment?
            ?: ImageShareFragment.newInstance(intent.getStringExtra(KEY_FILE_PATH).orEmpty()).also {
                // The fragment is added only on first creation. After recreation, the fragment
                // manager restores it under FRAGMENT_TAG.
                supportFragmentManager.beginTransaction().add(binding.container.id, it, FRAGMENT_TAG).commit()
            }
        fragment.setBackClickedListener { finish() }
        fragment.setHomeClickedListener { goHome() }
    }

    private fun goHome() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            // CLEAR_TOP removes the screens above the launcher activity when that activity is
            // already in the task.
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
        // The activity finishes even when the package has no launch intent.
        finish()
    }

    companion object {
        /**
         * The viewer fragments use the same key string, but each class keeps its own copy.
         */
        private const val KEY_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val FRAGMENT_TAG = "ImageShareFragment"

        fun newIntent(context: Context, filePath: String?): Intent =
            Intent(context, ImageShareActivity::class.java).putExtra(KEY_FILE_PATH, filePath)
    }
}
