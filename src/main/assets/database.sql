CREATE TABLE category (name TEXT PRIMARY KEY, color TEXT, image TEXT, free INTEGER);
CREATE TABLE subcategory (name TEXT PRIMARY KEY, category TEXT, time INTEGER DEFAULT 0);
CREATE TABLE word (subcategory TEXT, word TEXT);
INSERT INTO category VALUES ('Animals', '4CAF50', 'animals', 1), ('Fruits', 'F06292', 'fruits', 0);
INSERT INTO subcategory (name, category) VALUES ('Farm', 'Animals'), ('Wild', 'Animals'), ('Berries', 'Fruits'), ('Tropical', 'Fruits');
INSERT INTO word VALUES ('Farm', 'COW'), ('Farm', 'HORSE'), ('Farm', 'SHEEP'), ('Farm', 'GOAT'), ('Farm', 'PIG'),
 ('Farm', 'DONKEY'), ('Farm', 'CHICKEN'),
 ('Wild', 'LION'), ('Wild', 'TIGER'), ('Wild', 'ZEBRA'), ('Wild', 'GIRAFFE'), ('Wild', 'ELEPHANT'), ('Wild', 'BEAR'),
 ('Berries', 'CHERRY'), ('Berries', 'GRAPE'), ('Berries', 'RASPBERRY'), ('Berries', 'CURRANT'), ('Berries', 'LINGON'),
 ('Berries', 'BLUEBERRY'),
 ('Tropical', 'MANGO'), ('Tropical', 'BANANA'), ('Tropical', 'PAPAYA'), ('Tropical', 'GUAVA'), ('Tropical', 'LIME'),
 ('Tropical', 'COCONUT'), ('Tropical', 'LYCHEE');
