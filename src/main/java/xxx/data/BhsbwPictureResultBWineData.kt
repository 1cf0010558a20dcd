package xxx.data

/** Result of a wine recognition. */
class BhsbwPictureResultBWineData
