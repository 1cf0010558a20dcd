package pagecontract

/** Marks a screen that shows the result of a function (a clean, a check, a test). */
interface ResultPage
