package com.zaldanor.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zaldanor.network.model.Resource

/**
 * Base of the view models: one LiveData of results per message class, which requests feed.
 */
open class BaseViewModel : ViewModel() {
    private val observables = HashMap<Class<*>, MutableLiveData<*>>()
    private val foreverObservers = ArrayList<() -> Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <T> getObservable(clazz: Class<T>): MutableLiveData<Resource<T>> =
        observables.getOrPut(clazz) { MutableLiveData<Resource<T>>() } as MutableLiveData<Resource<T>>

    /**
     * Passes the results of a request on, and keeps each in getObservable(clazz) too.
     */
    fun <T> request(clazz: Class<T>, source: LiveData<Resource<T>>): LiveData<Resource<T>> {
        val result = MediatorLiveData<Resource<T>>()
        result.addSource(source) {
            getObservable(clazz).value = it
            result.value = it
        }
        return result
    }

    /** observeForever, removed again when the view model is cleared. */
    fun <T> LiveData<T>.observeUntilCleared(observer: Observer<T>) {
        observeForever(observer)
        foreverObservers.add { removeObserver(observer) }
    }

    override fun onCleared() {
        foreverObservers.forEach { it() }
    }
}
