/*
 * Declares an empty class carrying no data or behaviour.
 */
package xxx.event

class RefreshDataEvent
