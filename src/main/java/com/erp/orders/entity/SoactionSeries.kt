/*
 * Holds one series entry as a mutable record, filled either through the no-argument constructor
 * and setters or through a fluent builder whose build() calls the full constructor. The two paths
 * start from different defaults. A directly constructed object has empty strings for code, name
 * and signatureFilters and "0" for type, while the builder leaves any string it was not given as
 * null.
 */
package com.erp.orders.entity

open class SoactionSeries {

    var series = 0
    var code: String? = ""
    var name: String? = ""
    var type: String? = "0"
    var aa = 0
    /**
     * Java callers see this getter as isDefaultAction rather than getDefaultAction, and the
     * annotations below rename the other three boolean getters the same way; the setters keep
     * their set names.
     */
    @get:JvmName("isDefaultAction")
    var defaultAction = false
    var forceGps = 0
    @get:JvmName("isHasComments")
    var hasComments = false
    @get:JvmName("isHasExitCoordinates")
    var hasExitCoordinates = false
    @get:JvmName("isHasSignature")
    var hasSignature = false
    var signatureFilters: String? = ""

    /**
     * Each setter stores one value and returns the same builder so calls can be chained. build()
     * does not reset the builder, so calling it again yields a new SoactionSeries with the same
     * values.
     */
    class SoactionSeriesBuilder {
        private var series = 0
        private var code: String? = null
        private var name: String? = null
        private var type: String? = null
        private var aa = 0
        private var defaultAction = false
        private var forceGps = 0
        private var hasComments = false
        private var hasExitCoordinates = false
        private var hasSignature = false
        private var signatureFilters: String? = null

        fun series(series: Int): SoactionSeriesBuilder {
            this.series = series
            return this
        }

        fun code(code: String?): SoactionSeriesBuilder {
            this.code = code
            return this
        }

        fun name(name: String?): SoactionSeriesBuilder {
            this.name = name
            return this
        }

        fun type(type: String?): SoactionSeriesBuilder {
            this.type = type
            return this
        }

        fun aa(aa: Int): SoactionSeriesBuilder {
            this.aa = aa
            return this
        }

        fun defaultAction(defaultAction: Boolean): SoactionSeriesBuilder {
            this.defaultAction = defaultAction
            return this
        }

        fun forceGps(forceGps: Int): SoactionSeriesBuilder {
            this.forceGps = forceGps
            return this
        }

        fun hasComments(hasComments: Boolean): SoactionSeriesBuilder {
            this.hasComments = hasComments
            return this
        }

        fun hasExitCoordinates(hasExitCoordinates: Boolean): SoactionSeriesBuilder {
            this.hasExitCoordinates = hasExitCoordinates
            return this
        }

        fun hasSignature(hasSignature: Boolean): SoactionSeriesBuilder {
            this.hasSignature = hasSignature
            return this
        }

        fun signatureFilters(signatureFilters: String?): SoactionSeriesBuilder {
            this.signatureFilters = signatureFilters
            return this
        }

        /**
         * Arguments follow the order of the eleven-parameter constructor. Neighbouring parameters
         * share types (three Strings after series, three Booleans after forceGps), so a reordering
         * would still compile and would swap values.
         */
        fun build(): SoactionSeries {
            return SoactionSeries(
                series,
                code,
                name,
                type,
                aa,
                defaultAction,
                forceGps,
                hasComments,
                hasExitCoordinates,
                hasSignature,
                signatureFilters
            )
        }

        /**
         * Reports the builder's pending values, for example series=0 and code=null for a fresh
         * builder.
         */
        override fun toString(): String {
            return "SoactionSeries.SoactionSeriesBuilder(series=" + this.series + ", code=" + this.code + ", name=" + this.name + ", type=" + this.type + ", aa=" + this.aa + ", defaultAction=" + this.defaultAction + ", forceGps=" + this.forceGps + ", hasComments=" + this.hasComments + ", hasExitCoordinates=" + this.hasExitCoordinates + ", hasSignature=" + this.hasSignature + ", signatureFilters=" + this.signatureFilters + ")"
        }
    }

    companion object {
        /**
         * Exposes builder() to Java as a static method on SoactionSeries itself.
         */
        @JvmStatic
        fun builder(): SoactionSeriesBuilder {
            return SoactionSeriesBuilder()
        }
    }

    constructor()

    /**
     * Copies each argument unchanged, so a null passed here replaces the non-null string default.
     */
    constructor(
        series: Int,
        code: String?,
        name: String?,
        type: String?,
        aa: Int,
        defaultAction: Boolean,
        forceGps: Int,
                hasComments: Boolean,
                hasExitCoordinates: Boolean,
                hasSignature: Boolean,
                signatureFilters: String?
    ) {

        this.series = series
        this.code = code
        this.name = name
        this.type = type
        this.aa = aa
        this.defaultAction = defaultAction
        this.forceGps = forceGps
        this.hasComments = hasComments
        this.hasExitCoordinates = hasExitCoordinates
        this.hasSignature = hasSignature
        this.signatureFilters = signatureFilters
    }
}
