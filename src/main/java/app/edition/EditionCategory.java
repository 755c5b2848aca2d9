package app.edition;

public enum EditionCategory
{
    TOUS("tous"),
    /**
     * Labels are lowercase strings, not the constant names. BRAZZA maps to "brazaville", so code
     * matching labels must use that exact string.
     */
    BRAZZA("brazaville"),
    KIN("kinshasa"),
    SAMEDI("samedi"),
    SPECIAL("special");

    /*
     * The constructor of the enum
     * @param label : the label of each category
     */

    public String label;

    private EditionCategory(String label)
    {
        this.label = label;
    }
}
