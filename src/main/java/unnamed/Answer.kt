package unnamed

// An answer to a reminder; its name is the entry status stored.
enum class Answer { COMPLETED, MISSED }
