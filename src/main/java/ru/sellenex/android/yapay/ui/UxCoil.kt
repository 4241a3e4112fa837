/*
 * Puts images into ImageViews. A few known icon names map straight to bundled drawables, and any
 * other string is fetched by one lazily built Coil ImageLoader. That loader sends network calls
 * through the app's HTTP client taken from AppComponent. getImageLoader builds the loader once
 * under a lock and keeps it in a volatile field, and loadCustom calls it for each request.
 * configureClient separately sets a Ktor client to follow redirects.
 */
package ru.sellenex.android.yapay.ui

import android.content.Context
import android.os.StatFs
import android.widget.ImageView
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.network.CacheStrategy
import coil3.network.ConnectivityChecker
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.target.ImageViewTarget
import com.telrotec.mobile.R
import app.util2.AppComponent
import kotlin.coroutines.EmptyCoroutineContext
import okio.FileSystem

object UxCoil {

	@Volatile
	private var imageLoader: ImageLoader? = null

	/**
	 * Matching ignores case, so "Share" and "SHARE" both give ic_share. Any unknown name gives
	 * null, and the caller then treats the string as a URL.
	 */
	private fun String.toResourceId(): Int? {
	  return when (lowercase()) {
		"download" -> R.drawable.ic_download
		"share" -> R.drawable.ic_share
		"votes" -> R.drawable.ic_votes
		"plus" -> R.drawable.ic_add_black_24dp
		"review" -> R.drawable.ic_review
		"revoke" -> R.drawable.ic_revoke
		"headset" -> R.drawable.ic_headset_fill
		else -> null
	  }
	}

	/**
	 * The configuration block of a Ktor client that loads images: follows redirects, as the
	 * app's OkHttp client (ApiClientManager.clientBuilder) the loader fetches through does.
	 */
	fun configureClient(config: io.ktor.client.HttpClientConfig<*>): Any? {
		config.followRedirects = true
		return Unit
	}

	@Synchronized
	fun getImageLoader(context: Context): ImageLoader {
		// Only the first call builds the loader, so the Context passed then is the one the
		// callFactory lambda captures. Contexts passed later are ignored.
		val cachedLoader = imageLoader

		if (cachedLoader != null) {
			return cachedLoader
		}

		// Because useCache is fixed at false, both policies are DISABLED. The disk cache below is
		// still configured, but Coil neither reads nor writes it under these policies.
		val useCache = false

		val newLoader = ImageLoader.Builder(context)
			.diskCachePolicy(if (useCache) CachePolicy.ENABLED else CachePolicy.DISABLED)
			.memoryCachePolicy(if (useCache) CachePolicy.ENABLED else CachePolicy.DISABLED)
			.diskCache { newDiskCache() }
			.components {
				// The HTTP client is looked up through AppComponent when Coil invokes the lambda,
				// not while the loader is built.
				add(
					OkHttpNetworkFetcherFactory(
						callFactory = { AppComponent.from(context).presenter.httpClient },
						cacheStrategy = { CacheStrategy.DEFAULT },
						connectivityChecker = ::ConnectivityChecker,
					)
				)
			}
			.build()

		return newLoader.also { imageLoader = it }
	}

	private fun newDiskCache(): DiskCache {
		// With 0.0 the sizing branch is skipped, so maxSize is always defaultMaxSize, 48 MiB
		// (50,331,648 bytes).
		val diskCacheSizePercentage = 0.0
		val directory = FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "image_cache"

		val defaultMaxSize = 48L * 1024 * 1024

		val maxSize = if (diskCacheSizePercentage > 0.0) {
			try {
				val path = directory.toFile()

				path.mkdir()

				val stats = StatFs(path.absolutePath)
				// For example, 0.02 of a 64 GiB volume is about 1.37 GB, which is clamped down to
				// 250 MiB, while a tiny volume is clamped up to 10 MiB.
				val size = diskCacheSizePercentage * (stats.blockSizeLong * stats.blockCountLong)

				size.toLong().coerceIn(10L * 1024 * 1024, 250L * 1024 * 1024)
			} catch (e: Exception) {
				// Any failure in mkdir or StatFs falls back to 10 MiB.
				10L * 1024 * 1024
			}
		}

		else {
			defaultMaxSize
		}

		return DiskCache.Builder()
			.directory(directory)
			.maxSizeBytes(maxSize)
			.cleanupCoroutineContext(EmptyCoroutineContext)
			.build()
	}

	fun ImageView.loadCustom(url: String) {
	  // Icon names are checked first, so "plus" sets a local drawable without touching the loader
	  // or the network.
	  val resourceId = url.toResourceId()

	  if (resourceId != null) {
		setImageResource(resourceId)
		return
	  }

		val context = context

		val imageLoader = getImageLoader(context)

		val request = ImageRequest.Builder(context)
			.data(url)
			.target(ImageViewTarget(this))
			.build()

		// The request runs asynchronously, and the image appears once it completes.
		imageLoader.enqueue(request)
	}
}
