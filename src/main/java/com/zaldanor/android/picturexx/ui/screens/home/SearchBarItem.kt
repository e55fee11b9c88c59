/*
 * Wraps SearchBar as a lazy-list item and hands it the navigation controller. As an extension,
 * invoke needs a LazyItemScope receiver.
 */
package com.zaldanor.android.picturexx.ui.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class SearchBarItem(private val navController: NavHostController) {
     @Composable
    operator fun LazyItemScope.invoke() {
         SearchBar( navController )
    }
}
