-- The app's local database, run once when it is created (SathBaraSqlLiteDbHelper.onCreate).
-- Ids: the site's option values are not known here, so every id is a consecutive number.
-- district.rid is the region: 1 Amravati, 2 Aurangabad, 3 Konkan, 4 Nagpur, 5 Nashik, 6 Pune.
-- Talukas are listed for one district of each region, villages for each of those talukas.
CREATE TABLE district (id INTEGER PRIMARY KEY, rid INTEGER, name TEXT);
CREATE TABLE tahshil (id INTEGER PRIMARY KEY, did INTEGER, name TEXT);
CREATE TABLE village (vid INTEGER PRIMARY KEY, tid INTEGER, did INTEGER, name TEXT);
CREATE TABLE saved (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, dist TEXT, tah TEXT, vil TEXT, type TEXT, photo TEXT);

INSERT INTO district VALUES (1, 1, 'अमरावती'), (2, 1, 'अकोला'), (3, 1, 'बुलढाणा'), (4, 1, 'वाशिम'), (5, 1, 'यवतमाळ');
INSERT INTO district VALUES (6, 2, 'औरंगाबाद'), (7, 2, 'बीड'), (8, 2, 'हिंगोली'), (9, 2, 'जालना'), (10, 2, 'लातूर'), (11, 2, 'नांदेड'), (12, 2, 'उस्मानाबाद'), (13, 2, 'परभणी');
INSERT INTO district VALUES (14, 3, 'मुंबई शहर'), (15, 3, 'मुंबई उपनगर'), (16, 3, 'ठाणे'), (17, 3, 'पालघर'), (18, 3, 'रायगड'), (19, 3, 'रत्नागिरी'), (20, 3, 'सिंधुदुर्ग');
INSERT INTO district VALUES (21, 4, 'नागपूर'), (22, 4, 'भंडारा'), (23, 4, 'चंद्रपूर'), (24, 4, 'गडचिरोली'), (25, 4, 'गोंदिया'), (26, 4, 'वर्धा');
INSERT INTO district VALUES (27, 5, 'नाशिक'), (28, 5, 'अहमदनगर'), (29, 5, 'धुळे'), (30, 5, 'जळगाव'), (31, 5, 'नंदुरबार');
INSERT INTO district VALUES (32, 6, 'पुणे'), (33, 6, 'कोल्हापूर'), (34, 6, 'सांगली'), (35, 6, 'सातारा'), (36, 6, 'सोलापूर');

INSERT INTO tahshil VALUES (1, 1, 'अमरावती'), (2, 1, 'अचलपूर');
INSERT INTO tahshil VALUES (3, 6, 'पैठण'), (4, 6, 'खुलताबाद');
INSERT INTO tahshil VALUES (5, 19, 'रत्नागिरी'), (6, 19, 'दापोली');
INSERT INTO tahshil VALUES (7, 21, 'कामठी'), (8, 21, 'रामटेक');
INSERT INTO tahshil VALUES (9, 27, 'इगतपुरी'), (10, 27, 'त्र्यंबकेश्वर');
INSERT INTO tahshil VALUES (11, 32, 'हवेली'), (12, 32, 'मावळ');

INSERT INTO village VALUES (1, 1, 1, 'बडनेरा'), (2, 1, 1, 'वलगाव'), (3, 2, 1, 'अचलपूर'), (4, 2, 1, 'परतवाडा');
INSERT INTO village VALUES (5, 3, 6, 'पैठण'), (6, 3, 6, 'पाचोड'), (7, 4, 6, 'खुलताबाद'), (8, 4, 6, 'वेरूळ');
INSERT INTO village VALUES (9, 5, 19, 'रत्नागिरी'), (10, 5, 19, 'गणपतीपुळे'), (11, 6, 19, 'दापोली'), (12, 6, 19, 'हर्णै');
INSERT INTO village VALUES (13, 7, 21, 'कामठी'), (14, 7, 21, 'कोराडी'), (15, 8, 21, 'रामटेक'), (16, 8, 21, 'मनसर');
INSERT INTO village VALUES (17, 9, 27, 'इगतपुरी'), (18, 9, 27, 'घोटी'), (19, 10, 27, 'त्र्यंबक'), (20, 10, 27, 'अंजनेरी');
INSERT INTO village VALUES (21, 11, 32, 'लोणी काळभोर'), (22, 11, 32, 'उरुळी कांचन'), (23, 12, 32, 'लोणावळा'), (24, 12, 32, 'वडगाव');
