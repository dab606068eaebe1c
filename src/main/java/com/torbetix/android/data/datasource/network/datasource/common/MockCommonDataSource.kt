package com.torbetix.android.data.datasource.network.datasource.common

/**
 * Canned tags payload: one "results" array of objects with id and title. Ids keep their braces as
 * part of the string value. Titles hold HTML entities whose ampersand is itself escaped
 * (&amp;#233;), so a reader has to unescape twice to get the accented letter. Every entry but the
 * last needs a trailing comma, or the JSON no longer parses. One entry is split over two literals,
 * which concatenation joins back unchanged.
 */
private const val tagsResponse = "{" +
        "\"results\":" +
        "[" +
        "{\"id\":\"{01E2EA7E-B542-4167-9C34-B2CA0CE4B8E9}\",\"title\":\"Academy\"}," +
        "{\"id\":\"{889030D0-F1A9-4039-B0A0-8A215C2C89B9}\",\"title\":\"Ligue des champions\"}," +
        "{\"id\":\"{0B49FE39-31BD-4BD4-8452-E6493B2E4DB8}\",\"title\":\"Coupe de France\"}," +
        "{\"id\":\"{3724436A-43B1-4D2C-A90F-592F11662E77}\",\"title\":\"Coupe de la Ligue\"}," +
        "{\"id\":\"{47DC2D48-5EF9-47F4-9444-2798EE7649A5}\",\"title\":\"Derby\"}," +
        "{\"id\":\"{9ECEB128-BF1B-45A4-8D6F-5299B0DBCA41}\",\"title\":\"eSports\"}," +
        "{\"id\":\"{F27C5FDE-1604-4A5E-B19D-B38C0451AD6D}\",\"title\":\"Ligue Europa\"}," +
        "{\"id\":\"{B4FAB2F8-8B06-4D0D-8DAC-C014CE083C14}\"," +
        "\"title\":\"Match de pr&amp;#233;paration\"}," +
        "{\"id\":\"{9BD69144-0255-46E7-9832-BD4886216B48}\",\"title\":\"Gambardella\"}," +
        "{\"id\":\"{D2E6A5C2-DF11-414F-99B7-306C74354506}\",\"title\":\"Groupama OL Training Center\"}," +
        "{\"id\":\"{1A8BE977-D9BE-4FED-B083-44EC752F7687}\",\"title\":\"Groupama Stadium\"}," +
        "{\"id\":\"{EA31C4B9-6780-4FFF-B0B8-CE1C7E16E2E1}\",\"title\":\"S&amp;#233;lections\"}," +
        "{\"id\":\"{3397BAC8-68B6-4FFF-BE83-4B50033DBCA2}\",\"title\":\"Ligue 1 Conforama\"}," +
        "{\"id\":\"{A721E46C-E95E-4D12-89AF-173168F71B08}\",\"title\":\"Mercato\"}," +
        "{\"id\":\"{B53E1854-86F5-42B9-9AA1-11B000DA9550}\",\"title\":\"Programme OLTV\"}," +
        "{\"id\":\"{F1F9F590-71FD-4814-9157-B75E39ACAFD7}\",\"title\":\"Conf&amp;#233;rence de presse\"}," +
        "{\"id\":\"{CC5F6DA9-5B87-4E87-84D3-9758E395D789}\",\"title\":\"Communiqu&amp;#233;\"}," +
        "{\"id\":\"{2E97DA5B-8738-44A3-AC10-24839961E1DB}\",\"title\":\"Boutique\"}," +
        "{\"id\":\"{B600C3BA-D36E-4DEB-9D58-EC464902A019}\",\"title\":\"Billeterie\"}," +
        "{\"id\":\"{76673A70-038B-443D-B365-8963540A9827}\",\"title\":\"Entra&amp;#238;nement\"}," +
        "{\"id\":\"{1D664415-F7D3-4188-8533-43655B5610C1}\",\"title\":\"Stage\"}," +
        "{\"id\":\"{9F455748-5FCF-4287-9B30-97CC9A215B95}\",\"title\":\"Troph&amp;#233;e des Champions\"}," +
        "{\"id\":\"{D9A28CD8-DAA3-4009-BB69-1B470FB8DC51}\",\"title\":\"Ligue des champions f&amp;#233;minine\"}," +
        "{\"id\":\"{A9CF271E-59B9-4186-BD0F-111FC3B3FCCD}\",\"title\":\"D1 F&amp;#233;minine\"}," +
        "{\"id\":\"{F1B835D2-F328-4A78-B85B-6C993457915B}\",\"title\":\"Youth League\"}" +
        "]" +
        "}"
