/*
 * Declares an empty final class with no members or behavior.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

public final class DialogBindingsHolder
{
    }
