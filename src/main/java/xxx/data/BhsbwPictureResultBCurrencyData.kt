package xxx.data

/** Result of a coin recognition. */
class BhsbwPictureResultBCurrencyData
