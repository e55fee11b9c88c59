/*
 * Shows a full-screen image pager. open builds the launch intent with the path array and the start
 * page, and onCreate reads them back into a ViewPager2 whose adapter loads each entry with Glide.
 */
package com.zaldanor.widget.imagepager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide

/** Shows images (file paths or URLs) full screen, one a page, starting at a given page. */
class GlNormalImagePagerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty array, so the pager shows no pages.
        val paths = intent.getStringArrayExtra(EXTRA_PATHS).orEmpty()
        val pager = ViewPager2(this)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    // -1 is MATCH_PARENT in both directions, since ViewPager2 needs each page to
                    // fill it.
                    layoutParams = RecyclerView.LayoutParams(-1, -1)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(holder.itemView).load(paths[position]).into(holder.itemView as ImageView)
                // Tapping any page closes the activity.
                holder.itemView.setOnClickListener { finish() }
            }

            override fun getItemCount() = paths.size
        }
        setContentView(pager)
        // This runs after the adapter is set, so the index has pages to land on; false jumps there
        // without the scroll animation.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_INDEX, 0), false)
    }

    companion object {
        private const val EXTRA_PATHS = "paths"
        private const val EXTRA_INDEX = "index"

        fun open(context: Context, paths: Array<String>, index: Int) {
            context.startActivity(
                Intent(context, GlNormalImagePagerActivity::class.java)
                    .putExtra(EXTRA_PATHS, paths)
                    .putExtra(EXTRA_INDEX, index)
                    .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }
}
