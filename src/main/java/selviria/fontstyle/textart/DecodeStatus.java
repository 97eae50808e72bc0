package selviria.fontstyle.textart;

/**
 * All possible cases of decoding
 */
enum DecodeStatus {

    /**
     * Decoding have cancel state
     */
    CANCEL,
    /**
     * Decoding ready to process image
     */
    ALLOW
}
