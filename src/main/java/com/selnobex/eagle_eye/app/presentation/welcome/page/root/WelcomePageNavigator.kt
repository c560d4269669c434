/*
 * Moves a ViewPager through the welcome pages, using the adapter's page count to decide when the
 * last page is passed. showNextPage either scrolls forward or runs endPageAction,
 * showTelemetryPage jumps to the index equal to the count, and showTutorialPageForce clears the
 * registration block before jumping to the adapter's default page.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.root

import androidx.viewpager.widget.ViewPager
import app.navigation.BackNavigator
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class WelcomePageNavigator(
        private val viewPager: ViewPager, private val welcomeAdapter: WelcomePagerAdapter,
        private val endPageAction: Runnable
) : BackNavigator {

    private val logger: Logger = LoggerFactory.getLogger(WelcomePageNavigator::class.java)

    fun showNextPage() {
        logger.debug("showNextPage")
        // With a count of 3 and the pager on index 2, the next index is 3, which is not below 3,
        // so endPageAction runs instead of scrolling.
        val currentItem = viewPager.currentItem + 1
        if (welcomeAdapter.count > currentItem) {
            viewPager.setCurrentItem(currentItem, true)
        } else {
            endPageAction.run()
        }
    }

    fun showTelemetryPage() {
        logger.debug("showTelemetryPage")
        viewPager.setCurrentItem(welcomeAdapter.count, true)
    }

    fun showTutorialPageForce() {
        logger.debug("showTutorialPageForce")
        // The block is cleared first, so the adapter's state is already changed when
        // defaultPageIndex is read on the next line.
        welcomeAdapter.setRegistrationBlocked(false)
        val defaultPageIndex = welcomeAdapter.defaultPageIndex
        // A negative index means there is no default page, so the pager stays where it is.
        if (defaultPageIndex >= 0) {
            viewPager.setCurrentItem(defaultPageIndex, true)
        }
    }

}
