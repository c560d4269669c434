/*
 * Commands the presenter issues to mark the chosen mode tiles and set each follow-the-system
 * switch.
 */
package app.appearance

import app.registry.MvpView

interface AppearanceView : MvpView {

    fun showSystemLetterBoxEnabled()

    fun showSystemLetterBoxDisabled()

    fun selectLetterBoxWhite()

    fun showSystemCustomDisabled()

    fun selectCustomDark()

    fun showSystemCustomEnabled()

    fun selectLetterBoxBlack()

    fun selectCustomLight()
}
