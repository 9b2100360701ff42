package com.commit451.gitlab

import android.app.Application
import android.content.Context
import com.commit451.gitlab.di.AppGraph
import dev.zacsweers.metro.createGraph

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        graph = createGraph<AppGraph>()
    }

    companion object {
        private lateinit var instance: App

        /**
         * The one dependency graph of the process, created in [onCreate].
         */
        lateinit var graph: AppGraph
            private set

        /**
         * The application context; set in [onCreate], before any activity or provider code runs.
         */
        fun get(): Context = instance
    }
}
