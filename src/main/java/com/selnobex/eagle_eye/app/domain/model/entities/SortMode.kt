package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.odonata.app.R

/**
 * Representation of how an arbitrary list-of-files should be sorted.
 */
class SortMode(val type: Type, val order: Order) {
    /**
     * labelRes is the string resource shown as the menu label for each sort type.
     */
    enum class Type(val labelRes: Int) {
        BY_DATE(R.string.menu_sort_by_date), BY_NAME(R.string.menu_sort_by_name), BY_SIZE(R.string.menu_sort_by_size), BY_TYPE(R.string.menu_sort_by_type)
    }

    enum class Order {
        ASCENDING, DESCENDING
    }
}
