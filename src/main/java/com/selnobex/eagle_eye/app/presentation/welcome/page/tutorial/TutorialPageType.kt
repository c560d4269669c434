/*
 * Kinds of tutorial page, each with a weight: BASE counts 2, the rest 1.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial

enum class TutorialPageType(val weight: Int) {
    BASE(2),
    INCREMENTAL(1),
    BACKUP(1),
    SOCIAL_MEDIA(1),
    PROOF_SHEET(1)
}
