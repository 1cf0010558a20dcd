package pagecontract

/** Marks a screen that asks for and shows ads of its own. */
interface AdHostPage
