/*
 * Base for option values; subclasses narrow value to a concrete type.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

abstract class CybeRexOptionValueDto(open val value: Any)
