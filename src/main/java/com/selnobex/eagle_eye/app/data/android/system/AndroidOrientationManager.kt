/*
 * Tracks device orientation as portrait or landscape and publishes changes to orientationSubject,
 * which getOrientation reads. The constructor first publishes the orientation from the context's
 * configuration. Given an Application, it also follows activity start and stop, and it enables an
 * OrientationEventListener when the sensor can report. While any activity is recorded as started,
 * sensor angles are ignored and each started activity's configuration decides. With none started,
 * the sensor angle decides.
 */
package com.selnobex.eagle_eye.app.data.android.system

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.view.OrientationEventListener
import app.device.RequestManager
import app.lifecycle2.ActivityLifecycleListener
import org.slf4j.LoggerFactory

class AndroidOrientationManager(context: Context) {

  /**
   * Upper bounds of alternating bands: 0–45 portrait, 46–135 landscape, 136–225 portrait, 226–315
   * landscape, above that portrait.
   */
  companion object OrientationManagerCompanion {
    private const val maxUpAngle = 45
    private const val maxRightAngle = 135
    private const val maxBottomAngle = 225
    private const val maxLeftAngle = 315
  }

  private val logger = LoggerFactory.getLogger("AndroidOrientationManager")

  enum class Orientation {
    ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE
  }

  private val orientationSubject: no.a_2<Orientation> = no.a_2.m1()

  /**
   * Any configuration value other than landscape, including undefined, maps to portrait.
   */
  private fun orientationFromConfiguration(configurationOrientation: Int): Orientation {
	return if (configurationOrientation == Configuration.ORIENTATION_LANDSCAPE)
	  Orientation.ORIENTATION_LANDSCAPE else Orientation.ORIENTATION_PORTRAIT
  }

  init {
	RequestManager()
	// Publish default orientation
	var configurationOrientation = context.resources.configuration.orientation
	publishOrientation("Activity", orientationFromConfiguration(configurationOrientation))

	// With a plain Context, activityNames stays empty, so the sensor alone drives later updates.
	if (context is Application) {
	  // Bind to activity lifecycle when application is passed
	  registerLifecycleCallbacks(context)
	}

	// Orientation event listener
	val orientationEventListener: OrientationEventListener = object : OrientationEventListener(context) {
	  override fun onOrientationChanged(angle: Int) {
		if (activityNames.size <= 0) {
		  handleRotation(angle)
		}
	  }
	}
	// Without a usable sensor, the listener is never enabled and only activity starts can change
	// the orientation.
	if (orientationEventListener.canDetectOrientation()) {
	  orientationEventListener.enable()
	}
  }

  private val activityNames: MutableSet<String> = HashSet()

  private fun handleRotation(angle: Int) {
	// OrientationEventListener reports ORIENTATION_UNKNOWN (-1) when the device lies flat.
	if (angle < 0) {
	  // Bail on invalid rotation angles
	  return
	}

	// For example, 90 gives landscape, 180 portrait, 270 landscape and 350 portrait.
	val orientation = if (angle <= maxUpAngle) {
	  Orientation.ORIENTATION_PORTRAIT
	} else if (angle <= maxRightAngle) {
	  Orientation.ORIENTATION_LANDSCAPE
	} else if (angle <= maxBottomAngle) {
	  Orientation.ORIENTATION_PORTRAIT
	} else if (angle <= maxLeftAngle) {
	  Orientation.ORIENTATION_LANDSCAPE
	} else {
	  Orientation.ORIENTATION_PORTRAIT
	}
	// Publishing only on a difference avoids a stream of repeats as the angle changes within one
	// band.
	if (orientation != orientationSubject.p1()) {
	  publishOrientation("Event", orientation)
	}
  }

  /**
   * All updates pass through here; the source tag only labels the debug log.
   */
  private fun publishOrientation(source: String, orientation: Orientation) {
	logger.debug("Orientation changed[{}]: {}", source, orientation)
	orientationSubject.c(orientation)
  }

  private fun registerLifecycleCallbacks(application: Application) {
	application.registerActivityLifecycleCallbacks(object : ActivityLifecycleListener() {
	  // Activities are keyed by class simple name and instance identity, so each instance of one
	  // activity class counts as its own entry.
	  override fun onActivityStarted(activity: Activity) {
		// Track the started activity
		activityNames.add(activity.javaClass.simpleName + "@" + System.identityHashCode(activity))

		// Check the current configuration and publish if changed
		val configurationOrientation = activity.resources.configuration.orientation
		val orientation = orientationFromConfiguration(configurationOrientation)
		if (orientation != orientationSubject.p1()) {
		  // Only publish if orientation changed
		  publishOrientation("Activity", orientation)
		}
	  }

	  // The key is rebuilt exactly as in onActivityStarted, so the same instance's entry is
	  // removed. Once none remain, sensor angles are handled again.
	  override fun onActivityStopped(activity: Activity) {
		activityNames.remove(activity.javaClass.simpleName + "@" + System.identityHashCode(activity))
	  }
	})
  }

  fun getOrientation(): Orientation {
	return orientationSubject.p1()
  }
}
