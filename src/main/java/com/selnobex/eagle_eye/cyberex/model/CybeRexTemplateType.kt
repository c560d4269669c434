/*
 * Enumerates the proof-sheet templates, each pairing an integer size with an asset name. The
 * templatePath property joins the shared folder constant to that name to form the asset path.
 */
package com.selnobex.eagle_eye.cyberex.model

/**
 * Several constants share a size value, such as TEMPLATE_7 through TEMPLATE_10 at 6, so size alone
 * does not identify a template.
 */
enum class CybeRexTemplateType(val size: Int, private val templateAssetsName: String) {
    TEMPLATE_1(2, "proof_sheet_template_1"),
    TEMPLATE_2(2, "proof_sheet_template_2"),
    TEMPLATE_3(3, "proof_sheet_template_3"),
    TEMPLATE_4(3, "proof_sheet_template_4"),
    TEMPLATE_5(4, "proof_sheet_template_5"),
    TEMPLATE_6(5, "proof_sheet_template_6"),
    TEMPLATE_7(6, "proof_sheet_template_7"),
    TEMPLATE_8(6, "proof_sheet_template_8"),
    TEMPLATE_9(6, "proof_sheet_template_9"),
    TEMPLATE_10(6, "proof_sheet_template_10"),
    TEMPLATE_11(8, "proof_sheet_template_11"),
    TEMPLATE_12(8, "proof_sheet_template_12"),
    ;

    val templatePath: String
        get() {
            // For example, TEMPLATE_3 resolves to "cybeRexTemplates/proof_sheet_template_3".
            return DEFAULT_TEMPLATE_PATH + templateAssetsName
        }

    companion object {
        private const val DEFAULT_TEMPLATE_PATH = "cybeRexTemplates/"
    }
}
