package xxx.data

/** Result of a general picture recognition. */
class BhsbwPictureResultData {
    /** One recognised item. */
    class Result
}
