/*
 * Keeps the current watermark list in a subject that starts with an empty list, so readers see an
 * empty list before the first setWatermarks. Each setWatermarks call replaces the whole list and
 * pushes it to subscribers.
 */
package com.selnobex.eagle_eye.app.domain.model.state

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import no.BehaviorSubject
import xn.Observable

class WatermarksModel {

    private val watermarksSubject =
        BehaviorSubject.create<List<WatermarkDto>>(emptyList())

    /**
     * Keeps only the entries whose isInitial is true. It filters the current list again on every
     * call.
     */
    fun getSettingsWatermarks(): List<WatermarkDto> =
        getWatermarks().filter(WatermarkDto::isInitial)

    fun getWatermarks(): List<WatermarkDto> = watermarksSubject.value

    fun setWatermarks(value: List<WatermarkDto>) {
        watermarksSubject.onNext(value)
    }

    fun subscribeToWatermarks(): Observable<List<WatermarkDto>> =
        Observable.wrap(watermarksSubject.asObservable())
}
