package country

/**
 * Gives the user's country to PayBox; the builder does not keep it.
 */
interface CountryInfoProvider
